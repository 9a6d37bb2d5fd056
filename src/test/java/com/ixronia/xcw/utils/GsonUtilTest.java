/*
 * GsonUtil on the inputs a missing or broken reply gives: empty, "null", malformed JSON and a
 * non-array for a list. Objects come back null, lists empty (callers add them unguarded).
 */
package com.ixronia.xcw.utils;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.ui.main.home.bean.NewsBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GsonUtilTest extends AppTestCase {

    @Test
    public void emptyOrBadObjectIsNull() {
        assertNull(GsonUtil.getObjByJson(NewsBean.class, ""));
        assertNull(GsonUtil.getObjByJson(NewsBean.class, null));
        assertNull(GsonUtil.getObjByJson(NewsBean.class, "{\"id\":"));
        assertNull(GsonUtil.getObjByJson(NewsBean.class, "[1,2]"));
    }

    @Test
    public void emptyOrBadListIsEmpty() {
        for (String json : new String[]{"", null, "null", "[{\"id\":1},", "{\"id\":1}", "[1,2]"}) {
            assertTrue(json, GsonUtil.jsonToArrayList(json, NewsBean.class).isEmpty());
        }
        assertEquals(2, GsonUtil.jsonToArrayList("[{\"id\":1},{\"id\":2}]", NewsBean.class).get(1).getId());
    }
}
