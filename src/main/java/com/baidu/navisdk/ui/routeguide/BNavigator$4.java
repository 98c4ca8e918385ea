/*
 * Reacts to day/night change notifications: for type 1 it hands the event to the map controller as
 * the style mode, then tells the stored navigator about events 2 and 3.
 */
package com.baidu.navisdk.ui.routeguide;

class BNavigator$4 implements com.baidu.navisdk.comapi.commontool.BNDayNightChangedObserver
{
    
    /**
     * Set once by the constructor and used for every notification.
     */
    final com.baidu.navisdk.ui.routeguide.BNavigator navigator;
    
    BNavigator$4(com.baidu.navisdk.ui.routeguide.BNavigator navigator)
    {
        super();
        this.navigator = navigator;
    }
    
    @Override
    public void update(com.baidu.navisdk.comapi.base.BNSubject bnSubject, int type, int event, Object o)
    {
        // Applies a day/night style change to the map and forwards it to the navigator
        if (type == 1) {
            com.baidu.navisdk.comapi.mapcontrol.BNMapController.getInstance().setStyleMode(event);
            // Event 2 passes true and event 3 passes false; any other type-1 event only changes
            // the map style.
            if (2 == event) {
                com.baidu.navisdk.ui.routeguide.BNavigator.access$6100(this.navigator, true);
            } else if (3 == event) {
                com.baidu.navisdk.ui.routeguide.BNavigator.access$6100(this.navigator, false);
            }
        }
    }
}
