/*
 * OkHttp Dns that answers one host name from the record in NetworkClient.dnsOverride and sends
 * every other lookup to FallbackDns. The record's ip string is parsed and paired with its host
 * into a single InetAddress. If the record is incomplete or parsing fails, the lookup also falls
 * back.
 */
package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class HttpDnsResolver implements Dns {
    public final NetworkClient owner;

    public HttpDnsResolver(NetworkClient owner) {
        this.owner = owner;
    }

    @Override
    public final List lookup(String hostname) {
        NetworkClient client = this.owner;
        HostRecord httpDnsResult = client.dnsOverride;
        // The override is used only when hostname equals dnsOverride.host exactly, which is a
        // case-sensitive comparison.
        if (httpDnsResult == null || !hostname.equals((String) httpDnsResult.host)) {
            return new FallbackDns().resolve(hostname);
        }
        HostRecord dns = client.dnsOverride;
        dns.getClass();
        String ips = (String) dns.ip;
        String host = (String) dns.host;

        InetAddress address = null;
        if (host != null && ips != null && ips.length() != 0) {
            try {
                // getByName turns the ip literal into address bytes, and getByAddress labels them
                // with the host name. If ip is not a literal, getByName performs a normal DNS
                // lookup.
                address = InetAddress.getByAddress(host, InetAddress.getByName(ips).getAddress());
            } catch (Exception e) {
                // ignore
            }
        }

        // A null address means the record lacked a host or ip, or could not be parsed, so the
        // fallback resolver answers.
        if (address != null) {
            List addresses = new ArrayList();
            addresses.add(address);
            return addresses;
        }
        return new FallbackDns().resolve(hostname);
    }
}
