// Stand-in for the Baidu map SDK's MapPoi: a map label the user tapped. Only used as a callback
// parameter type; the stand-in map has no labels, so it carries no data.
package com.baidu.mapapi.map;

public class MapPoi {
}
