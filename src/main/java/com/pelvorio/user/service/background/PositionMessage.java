package com.pelvorio.user.service.background;

/**
 * A driver position as the driver publishes it on the customer's tracking topic.
 */
public class PositionMessage {
    public double latitude;
    public double longitude;
}
