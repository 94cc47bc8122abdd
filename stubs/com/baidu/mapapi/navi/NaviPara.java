// Stand-in for the Baidu map SDK's com.baidu.mapapi.navi.NaviPara (start and end of a route, with their names).
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {
	public LatLng startPoint;
	public String startName;
	public LatLng endPoint;
	public String endName;
}
