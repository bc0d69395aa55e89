/*
 * Looks for the first network interface that has a non-loopback IPv4 address and whose name starts
 * with the string returned by pgla.a, and returns that interface's name. An empty string is
 * returned when nothing matches or enumeration throws SocketException. The search walks every
 * address of every interface in system order, so the first match in that order wins.
 */
package ms.bz.bd.c.device;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

final class NetworkInterfaceHandler extends pblz.pgla {
    public final Object xc(long l, String s, Object o) throws Throwable {
        String result = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // stop at the first non-loopback IPv4 interface whose name matches
            search:
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                while(addrs.hasMoreElements()) {
                    InetAddress address = addrs.nextElement();
                    String name = networkInterface.getName();
                    // Interfaces with an empty name, loopback addresses and IPv6 addresses are
                    // skipped before the prefix test.
                    if (!TextUtils.isEmpty(name) && !address.isLoopbackAddress() && address instanceof Inet4Address) {
                        if (name.startsWith((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}))) {
                            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                            result = networkInterface.getName();
                            // The labeled break leaves both loops at once, so later interfaces are
                            // not examined.
                            break search;
                        }
                    }
                }
            }

        } catch (SocketException ex) {
            // On SocketException the result stays empty.
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        }

        return result;
    }
}
