/*
 * Entry contract that handles one trade, given the parsed request and raw XML.
 */
package com.peltavan.service.face;

import com.peltavan.model.ReqInfo;

public interface TradeService {
	String dealTrade(ReqInfo reqInfo, String reqXml);
}
