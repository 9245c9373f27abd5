package com.torlalor.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The address this device has on its network, sent with the login history.
 */
public class NetUtil {

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or null when there is
     * none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
