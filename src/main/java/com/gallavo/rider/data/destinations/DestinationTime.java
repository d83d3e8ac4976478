/*
 * Holds a Date together with a TimeMode that says how the date is meant; clone() copies the Date,
 * so changing the clone's time never touches the original, while the mode is shared.
 */
package com.gallavo.rider.data.destinations;

import java.util.Date;

public class DestinationTime {

    private Date time;
    private TimeMode mode;

    public DestinationTime(Date date, TimeMode mode) {
        this.time = date;
        this.mode = mode;
    }

    public Date getTime() {
        return time;
    }

    public TimeMode getMode() {
        return mode;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setMode(TimeMode mode) {
        this.mode = mode;
    }

    @Override
    public DestinationTime clone() {
        return new DestinationTime((Date) time.clone(), mode);
    }
}
