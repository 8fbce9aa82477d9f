/*
 * Contract for raw web-service calls and for the link-tag directory request.
 */
package com.peltavan.service.face;

import com.peltavan.model.ReqInfo;

public interface WebService {
	String webSvcReq(String webserviceUrl, String webserviceMethod, Object[] params);
	String getLinkTagFile(ReqInfo reqInfo);
}
