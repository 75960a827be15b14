// Stand-in for the Baidu search SDK's MKGeocoderAddressComponent: the parts of an address (plain fields).
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;
}
