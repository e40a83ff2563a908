package V;

import app.model.f0_2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class c_2 {
    private Map a = new HashMap();
    private Map b = new HashMap();
    private List c = new ArrayList();
    private List d = new ArrayList();

    protected c_2() {
    }

    /**
     * A null name is logged and ignored. A null value is stored, and a repeated name overwrites
     * the earlier value.
     */
    public final c_2 b(String paramName, String value) {
        if (paramName != null) {
            a.put(paramName, value);
        } else {
            f0_2.b("HitBuilder.set() called with a null paramName.");
        }
        return this;
    }

    public c_2 c(int index, String dimension) {
        String paramName = i_2.b(index);
        b(paramName, dimension);
        return this;
    }

    public Map a() {
        // Works on a copy, so the builder's own map is not changed by the returned result.
        Map params = new HashMap(this.a);
        // Any entry in these lists ends in a NullPointerException
        Iterator iterator = this.c.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            i_2.d(1);
            throw null;
        }
        iterator = this.d.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            i_2.c(1);
            throw null;
        }
        int i = 1;
        // Each entry of b gets a 1-based index i. A non-empty key is stored under i_2.f(i)
        // followed by "nm".
        Iterator entries = this.b.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            List list = (List) entry.getValue();
            String multiParamKey = i_2.f(i);
            Iterator items = list.iterator();
            if (items.hasNext()) {
                android.support.v4.media.session.b_2.a(items.next());
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(multiParamKey));
                sb.append(String.valueOf(i_2.e(1)));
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
