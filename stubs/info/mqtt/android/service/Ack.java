// Stand-in for the Android MQTT service's Ack mode: AUTO_ACK acknowledges a message once the
// callback's messageArrived returns, which is what Paho itself does.
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK
}
