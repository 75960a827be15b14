/*
 * One station on the shown route, filled by ShowTransfer and listed by the adapter.
 */
package com.syvezo.subway;

class SubwayTransferStation {
    public String stationId;
    public String stationName;
    public String stationIndex;
}
