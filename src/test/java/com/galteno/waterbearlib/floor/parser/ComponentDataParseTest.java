package com.galteno.waterbearlib.floor.parser;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComponentDataParseTest {

    @Test
    public void pageParsesByTypeAndCodeIntoColumnsAndDropsUnknownPairs() {
        String json = "{\"components\":["
                + "{\"type\":\"container\",\"code\":\"column\",\"config\":{\"shadow\":{\"opacity\":20}},\"components\":["
                + "{\"type\":\"title\",\"code\":\"mainSubTitle\",\"config\":{\"title\":\"T\"}},"
                + "{\"type\":\"title\",\"code\":\"nothing\"}]},"
                + "{\"type\":\"custom\",\"code\":\"nothing\"},"
                + "{\"type\":\"spacer\",\"code\":\"spacer\"}]}";
        final PageBean[] page = new PageBean[1];
        ComponentDataParse.getInstance().parse(json, "home", new ComponentDataParse.CallBack() {
            public void onResult(PageBean pageBean, List<BaseComponentBean> excluded) {
                page[0] = pageBean;
            }
        });

        List<BaseComponentBean> components = page[0].components;
        assertEquals(2, components.size());
        ColumnBean column = (ColumnBean) components.get(0);
        assertTrue(components.get(1) instanceof SpacerBean);
        assertEquals("home", column.pageCode);
        assertEquals(20, column.config.shadow.opacity);
        MainSubTitleBean title = (MainSubTitleBean) column.components.get(0);
        assertEquals("T", title.config.title);
        assertNull(column.components.get(1));
        assertEquals(Arrays.<Object>asList(title), FloorDataUtils.convert2ObjList(column.components));
    }
}
