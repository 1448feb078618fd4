/*
 * Holds one place read from the location server's JSON. Gson fills the private fields by their
 * names, since there are no setters, so renaming a field changes which JSON key it takes; the
 * getter names are free and several differ from their fields.
 */
package com.bytedance.bdlocation;

/**
 * A fix and the place the location server gives for it. The fields carry the location server's
 * JSON names, which are those of the SDK's Location model.
 */
public class BDLocation {
    /**
     * Replaced by the device's fix before parsing when BDLocationClient.ask is given one;
     * otherwise as the server sent them, or 0.0 when absent.
     */
    private double latitude;
    private double longitude;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String district;
    private boolean disputed;
    private String countryAsci;
    private String provinceAsci;
    private String cityAsci;
    private String districtAsci;
    private String countryGeoNameId;
    private String administrativeAreaGeoNameId;
    private String cityGeoNameId;
    private String districtGeoNameId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The administrative area and subdivision getters read the province fields and the
     * administrative-area GeoName id.
     */
    public String getAdministrativeArea() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean getIsDisputed() {
        return disputed;
    }

    public String getCountryAsciName() {
        return countryAsci;
    }

    public String getSubdivisionAsciName() {
        return provinceAsci;
    }

    public String getCityAsciName() {
        return cityAsci;
    }

    public String getDistrictAsciName() {
        return districtAsci;
    }

    public String getCountryId() {
        return countryGeoNameId;
    }

    public String getSubdivisionId() {
        return administrativeAreaGeoNameId;
    }

    public String getCityId() {
        return cityGeoNameId;
    }

    public String getDistrictId() {
        return districtGeoNameId;
    }
}
