/*
 * Extends Flutter's standard message codec with two extra types. Each is written as its tag byte,
 * then a list of its fields, and is read back by position in that list. Reading and writing must
 * keep the same field order, or values land in the wrong constructor slots. Every other value goes
 * through the standard codec.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import app.vpn.Cidr;
import app.vpn.TunConfig;

import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.jvm.functions.Function0;

/**
 * The Pigeon codec of TmAndroidApi: the standard values plus Cidr (129) and TunConfig (130), each
 * sent as the list of its fields. As a Function0 it provides itself for the lazy codec holder.
 */
public final class CodecProvider extends StandardMessageCodec implements Function0<Object> {
    public final int kind;

    public CodecProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return this;
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        // The cast matters because Java bytes are signed: 129 arrives as -127, and only a
        // comparison against the byte value matches it.
        if (type == (byte) 129) {
            List<?> list = (List<?>) readValue(buffer);
            // The prefix length is read through Number because the decoded list may hold it as an
            // Integer rather than a Long.
            return new Cidr((String) list.get(0), ((Number) list.get(1)).longValue());
        }
        if (type == (byte) 130) {
            List<?> list = (List<?>) readValue(buffer);
            // Indices 0 to 11 follow the order writeValue uses below: name, mtu, two Cidrs, six
            // lists, then two flags.
            return new TunConfig((String) list.get(0), ((Number) list.get(1)).longValue(),
                    (Cidr) list.get(2), (Cidr) list.get(3), (List) list.get(4), (List) list.get(5),
                    (List) list.get(6), (List) list.get(7), (List) list.get(8), (List) list.get(9),
                    (Boolean) list.get(10), (Boolean) list.get(11));
        }
        // Tags other than 129 and 130 are left to the standard codec.
        return super.readValueOfType(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof Cidr) {
            Cidr cidr = (Cidr) value;
            // The tag byte has to come before the field list so that readValueOfType can choose
            // the type.
            stream.write(129);
            writeValue(stream, Arrays.asList(cidr.address, cidr.prefixLength));
        } else if (value instanceof TunConfig) {
            TunConfig config = (TunConfig) value;
            stream.write(130);
            writeValue(stream, Arrays.asList(config.name, config.mtu, config.cidr4, config.cidr6,
                    config.dnsServers4, config.dnsServers6, config.ipv4Routes, config.ipv6Routes,
                    config.whileListApps, config.blackListApps, config.redirectStdErr, config.enableIPv6));
        } else {
            // Values of any other type use the standard encoding.
            super.writeValue(stream, value);
        }
    }
}
