package com.solberel.Uboche4Client.Interface;

import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.UboResponse;

import java.util.List;

/**
 * Callback for the cars of a user; the list is null unless OK; failures arrive through the
 * inherited error callbacks.
 */
public interface IGetCarListForUser extends IUboBaseInterFace {
    /**
     * Null-check cars, because any code other than ResponseCodeMapper.OK leaves it null.
     */
    void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> cars);
}
