/*
 * Contract that turns a parsed request into a tree-parameter response string.
 */
package com.peltavan.service.face;

import com.peltavan.model.ReqInfo;

public interface ParamService {
	String getTreeParams(ReqInfo reqInfo);
}
