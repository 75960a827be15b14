/*
 * Pairs one SubwayLine with an on index, an off index and an integer segment type. Nothing here
 * checks the indexes or their order, and SubwayTransfer holds a list of these.
 */
package com.syvezo.subway;

public class SubwaySegment {
    private int offIndex;
    private int onIndex;
    private int segmentType;
    private SubwayLine subwayLine;

    public int getOffIndex() {
        return offIndex;
    }

    public int getOnIndex() {
        return onIndex;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public SubwayLine getSubwayLine() {
        return subwayLine;
    }

    public void setOffIndex(int offIndex) {
        this.offIndex = offIndex;
    }

    public void setOnIndex(int onIndex) {
        this.onIndex = onIndex;
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public void setSubwayLine(SubwayLine subwayLine) {
        this.subwayLine = subwayLine;
    }
}
