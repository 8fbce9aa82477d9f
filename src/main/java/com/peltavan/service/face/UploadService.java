/*
 * Upload contract: takes only the parsed request and returns a response string.
 */
package com.peltavan.service.face;

import com.peltavan.model.ReqInfo;

public interface UploadService {
	String upload_sdebank(ReqInfo reqInfo);
}
