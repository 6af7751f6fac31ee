/*
 * Serves a list of address strings through StringList: get reads by index and len returns a count
 * taken at construction. The LinkProperties constructor counts link addresses for modes 1 and 4
 * and DNS servers for any other mode. The count therefore matches the list only when the caller
 * built the list from that same source.
 */
package unnamed;

import android.net.LinkProperties;

import io.tm.android.x_android.StringList;

import java.util.ArrayList;

public final class AddressStringList implements StringList {
    public final int mode;
    public final ArrayList<String> values;
    /**
     * Stays 0 with the no-argument constructor, which also starts an empty list.
     */
    public long count;

    public AddressStringList() {
        this.mode = 2;
        this.values = new ArrayList<>();
    }

    public AddressStringList(LinkProperties linkProperties, ArrayList list, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.count = linkProperties.getLinkAddresses().size();
                this.values = list;
                break;
            case 3:
                this.count = linkProperties.getDnsServers().size();
                this.values = list;
                break;
            case 4:
                this.count = linkProperties.getLinkAddresses().size();
                this.values = list;
                break;
            default:
                this.count = linkProperties.getDnsServers().size();
                this.values = list;
                break;
        }
    }

    @Override // io.tm.android.x_android.StringList
    public final String get(long index) {
        int i = this.mode;
        ArrayList<String> list = this.values;
        switch (i) {
            case 0:
                // The long index is narrowed to int; every mode reads the same list.
                return list.get((int) index);
            case 1:
                return list.get((int) index);
            case 3:
                return list.get((int) index);
            default:
                return list.get((int) index);
        }
    }

    @Override // io.tm.android.x_android.StringList
    public final long len() {
        switch (this.mode) {
            case 0:
                return this.count;
            case 1:
                return this.count;
            case 3:
                return this.count;
            default:
                return this.count;
        }
    }
}
