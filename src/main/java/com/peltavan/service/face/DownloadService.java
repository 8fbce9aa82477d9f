/*
 * Download contract: parsed request plus raw request XML in, response string out.
 */
package com.peltavan.service.face;

import com.peltavan.model.ReqInfo;

public interface DownloadService {
	String download_sdebank(ReqInfo reqInfo, String reqXml);
}
