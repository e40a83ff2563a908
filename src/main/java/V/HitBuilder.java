/*
 * Collects hit parameters as name-value pairs and turns them into a map with build(). Subclasses
 * set their own fixed values in their constructors. build copies the parameters and adds one name
 * entry for each impression list.
 */
package V;

import app.model.AnalyticsLog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class HitBuilder {
    private Map params = new HashMap();
    /**
     * Keyed by impression list name, with a List of items as each value.
     */
    private Map impressions = new HashMap();
    private List products = new ArrayList();
    private List promotions = new ArrayList();

    protected HitBuilder() {
    }

    /**
     * A null name is logged and ignored. A null value is stored, and a repeated name overwrites
     * its earlier value.
     */
    public final HitBuilder set(String paramName, String value) {
        if (paramName != null) {
            params.put(paramName, value);
        } else {
            AnalyticsLog.warn("HitBuilder.set() called with a null paramName.");
        }
        return this;
    }

    public HitBuilder setCustomDimension(int index, String dimension) {
        String paramName = ParamNames.customDimension(index);
        set(paramName, dimension);
        return this;
    }

    public Map build() {
        // Copying keeps the builder's own map free of the impression-name entries added below, so
        // build can be called again with the same result.
        Map params = new HashMap(this.params);
        // Any entry in these lists ends in a NullPointerException
        Iterator iterator = this.products.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            ParamNames.product(1);
            throw null;
        }
        iterator = this.promotions.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            ParamNames.promotion(1);
            throw null;
        }
        int i = 1;
        // Each impression list gets a 1-based index i. A non-empty key is stored under
        // ParamNames.impressionList(i) followed by "nm".
        Iterator entries = this.impressions.entrySet().iterator();
        // HashMap iteration order decides which list gets which index. For example, a single empty
        // list named search puts the value search under ParamNames.impressionList(1) followed by
        // nm, and an entry with an empty name only uses up an index.
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            List list = (List) entry.getValue();
            String multiParamKey = ParamNames.impressionList(i);
            Iterator items = list.iterator();
            if (items.hasNext()) {
                android.support.v4.media.session.b_2.a(items.next());
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(multiParamKey));
                sb.append(String.valueOf(ParamNames.impressionProduct(1)));
                sb.toString();
                throw null;
            }
            if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(String.valueOf(multiParamKey));
                sb2.append("nm");
                params.put(sb2.toString(), (String) entry.getKey());
            }
            i++;
        }
        return params;
    }
}
