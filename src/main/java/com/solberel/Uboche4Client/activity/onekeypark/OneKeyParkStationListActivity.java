package com.solberel.Uboche4Client.activity.onekeypark;

import android.content.Intent;

import com.solberel.Uboche4Client.activity.StationListActivity;
import com.solberel.Uboche4Client.model.ModelStation;

/**
 * Station list of the one-key park tile: the stations near the user where a car can be handed
 * over now. Picking one opens its one-key park detail.
 */
public class OneKeyParkStationListActivity extends StationListActivity {
    @Override
    protected void onStationItemClick(ModelStation station) {
        Intent intent = new Intent(this, GeneralStationDetailActivity.class);
        // The station travels under the extra key "data", and whatever reads it must use the same
        // key.
        intent.putExtra("data", station);
        startActivity(intent);
    }
}
