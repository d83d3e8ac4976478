package com.gallavo.rider;

import com.gallavo.rider.ui.UIApp;

public class UIInjectedApp extends UIApp {

    @Override
    public void buildComponentAndInject() {
        //This call must come before UIAppComponent is defined below to acknowledge any superclass's components
        super.buildComponentAndInject();
        // This replaces the component the superclass set; what stays in effect from the superclass
        // is its earlier injection.
        component = UIAppComponent.Initializer.init(this);
        component.inject(this);
    }
}
