/*
 * Base reply plus the notice list that LoaderNotify parses from /Load/gonggao.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.Notice;

import java.util.List;

/** 通知的bean */

public class ResultNotice extends ResultBase {
	public List<Notice> list;

}
