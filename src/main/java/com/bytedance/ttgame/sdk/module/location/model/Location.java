/*
 * Plain bean the game receives. Its field names match BDLocation's, so BDLocationClient.ask can
 * fill it through Gson from the same server JSON. Gson sets fields directly, so setter and getter
 * names can change freely, but a field rename changes which key it reads. Unlike BDLocation it has
 * setters, and its getters follow the field names.
 */
package com.bytedance.ttgame.sdk.module.location.model;

/**
 * The place that the module hands to the game: names, their ASCII forms, GeoName ids and the fix.
 */
public class Location {
    private String country;
    private String countryCode;
    /**
     * The administrative area; BDLocation returns this key from getAdministrativeArea.
     */
    private String province;
    private String city;
    private String district;
    /**
     * False when the key is absent.
     */
    private boolean disputed;
    /**
     * Set from the device's fix when ask is given one, as in getLocationInfo; for getLocationByIp
     * they are as the server sent them, or 0.0 when absent.
     */
    private double latitude;
    private double longitude;
    /**
     * ASCII forms of the four names above, under the keys as spelled here.
     */
    private String countryAsci;
    private String provinceAsci;
    private String cityAsci;
    private String districtAsci;
    /**
     * GeoName ids held as strings; Gson stores a numeric JSON id as its text.
     */
    private String countryGeoNameId;
    private String administrativeAreaGeoNameId;
    private String cityGeoNameId;
    private String districtGeoNameId;

    public String getCountry() {
        return country;
    }

    /**
     * Setters only store the value; none checks or normalises it.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Boolean getter named isDisputed, unlike BDLocation's getIsDisputed.
     */
    public boolean isDisputed() {
        return disputed;
    }

    public void setDisputed(boolean disputed) {
        this.disputed = disputed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountryAsci() {
        return countryAsci;
    }

    public void setCountryAsci(String countryAsci) {
        this.countryAsci = countryAsci;
    }

    public String getProvinceAsci() {
        return provinceAsci;
    }

    public void setProvinceAsci(String provinceAsci) {
        this.provinceAsci = provinceAsci;
    }

    public String getCityAsci() {
        return cityAsci;
    }

    public void setCityAsci(String cityAsci) {
        this.cityAsci = cityAsci;
    }

    public String getDistrictAsci() {
        return districtAsci;
    }

    public void setDistrictAsci(String districtAsci) {
        this.districtAsci = districtAsci;
    }

    public String getCountryGeoNameId() {
        return countryGeoNameId;
    }

    public void setCountryGeoNameId(String countryGeoNameId) {
        this.countryGeoNameId = countryGeoNameId;
    }

    public String getAdministrativeAreaGeoNameId() {
        return administrativeAreaGeoNameId;
    }

    public void setAdministrativeAreaGeoNameId(String administrativeAreaGeoNameId) {
        this.administrativeAreaGeoNameId = administrativeAreaGeoNameId;
    }

    public String getCityGeoNameId() {
        return cityGeoNameId;
    }

    public void setCityGeoNameId(String cityGeoNameId) {
        this.cityGeoNameId = cityGeoNameId;
    }

    public String getDistrictGeoNameId() {
        return districtGeoNameId;
    }

    public void setDistrictGeoNameId(String districtGeoNameId) {
        this.districtGeoNameId = districtGeoNameId;
    }
}
