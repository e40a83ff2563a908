/*
 * Mutable pair of a counter starting at zero and a title taken from resources.
 */
package app.support;

import app.res.StringIds;
import app.core.BaseApplication;

public class StatusHolder {
	public int count = 0;
	public String title = BaseApplication.getContext().getString(StringIds.defaultStatusTitle);
}
