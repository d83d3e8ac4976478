/*
 * Persists each DayCode as two string properties, the day code and the epoch, and keys each record
 * by its epoch, so two DayCodes with the same epoch share one id.
 */
package com.gallavo.drateza.providers.disk;

import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.io.db.DiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

@ApplicationScope
public class DayCodeDiskProvider extends DiskProvider<DayCode> {
    private static final String DAY_CODE = "dayCode";
    private static final String EPOCH = "epoch";

    @Inject
    public DayCodeDiskProvider() {
        super("daycodes");
    }

    @Override
    protected DayCode fromProperties(Map<String, Object> props) {
        String dayCode = (String) props.get(DAY_CODE);
        // Both values are cast to String, so a stored value of another type throws
        // ClassCastException, while a missing key gives null.
        String epoch = (String) props.get(EPOCH);
        return new DayCode(epoch, dayCode);
    }

    @Override
    protected Map<String, Object> toProperties(DayCode data) {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put(DAY_CODE, data.getDayCode());
        props.put(EPOCH, data.getEpoch());
        return props;
    }

    @Override
    protected String getId(DayCode data) {
        // The epoch serves both as the record id and as a stored property.
        return data.getEpoch();
    }
}
