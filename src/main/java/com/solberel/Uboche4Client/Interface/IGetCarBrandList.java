package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the car brand list; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetCarBrandList extends IUboBaseInterFace {
    /**
     * Null-check carBrands, because any code other than ResponseCodeMapper.OK leaves the list
     * null.
     */
    void onGetCarBrandListSuccess(UboResponse response, List<ModelCarBrand> carBrands);
}
