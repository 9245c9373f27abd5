// Stand-in for the Baidu location SDK's fix. Built from the system properties "baidu.location"
// ("latitude,longitude[,address]") and "baidu.location.pois" (place names separated by ';');
// unset, a failed fix, whose type is TypeCriteriaException.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDLocation implements Parcelable {

    /** The type of a fix that found nothing to go by. */
    public static final int TypeCriteriaException = 62;

    /** The type of a fix that failed for want of a network. */
    public static final int TypeNetWorkException = 63;

    /** The type of a fix that the location server failed. */
    public static final int TypeServerError = 167;

    /** The address of a fix; null when the option did not ask for it. */
    public static class Address {
        public String address;
    }

    /** 161: a fix from the network. */
    private int locType = 161;
    private double latitude;
    private double longitude;
    private final Address address = new Address();
    private String locationDescribe;
    private final List<Poi> poiList = new ArrayList<Poi>();

    BDLocation() {
    }

    /** The fix the settings give, or a failed one when "baidu.location" is not set. */
    static BDLocation fromSetting(LocationClientOption option) {
        String value = System.getProperty("baidu.location");
        BDLocation location = new BDLocation();
        if (value == null || value.trim().isEmpty()) {
            location.locType = TypeCriteriaException;
            return location;
        }
        String[] parts = value.split(",", 3);
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        String place = parts.length > 2 ? parts[2].trim() : null;
        if (option.needAddress) {
            location.address.address = place;
        }
        if (option.needDescribe) {
            location.locationDescribe = place;
        }
        String pois = System.getProperty("baidu.location.pois");
        if (option.needPoiList && pois != null) {
            for (String name : pois.split(";")) {
                if (!name.trim().isEmpty()) {
                    location.poiList.add(new Poi(String.valueOf(location.poiList.size() + 1), name.trim(), 0));
                }
            }
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(address.address);
        out.writeString(locationDescribe);
        out.writeInt(poiList.size());
        for (Poi poi : poiList) {
            out.writeString(poi.id);
            out.writeString(poi.name);
            out.writeDouble(poi.rank);
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.address.address = in.readString();
            location.locationDescribe = in.readString();
            for (int n = in.readInt(); n > 0; n--) {
                location.poiList.add(new Poi(in.readString(), in.readString(), in.readDouble()));
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
