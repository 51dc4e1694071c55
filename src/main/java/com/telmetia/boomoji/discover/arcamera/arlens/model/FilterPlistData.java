/*
 * Reads the asset boomoji_effects.plist as an array of dictionaries and turns each dictionary into
 * a FilterModel added to this object's list. I/O and parse failures are printed and swallowed, so
 * the caller gets whatever entries were added before the failure.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.model;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FilterPlistData {
    /**
     * The list lives as long as the object, so each call to getFilterData on the same instance
     * appends every entry again.
     */
    private ArrayList<FilterModel> filterdata = new ArrayList<FilterModel>();

    public FilterPlistData() {

    }

    public ArrayList<FilterModel> getFilterData() {
        try {
            NSArray array = (NSArray) PropertyListParser.parse(BooMojiApplication.getAppContext().getAssets().open("boomoji_effects.plist"));
            for (int i = 0; i < array.count(); i++) {
                FilterModel filterModel = new FilterModel();
                NSDictionary entry = (NSDictionary) array.objectAtIndex(i);
                filterModel.setDisplay_name(entry.objectForKey("display_name").toJavaObject().toString());
                filterModel.setEffect_name(entry.objectForKey("effect_name").toJavaObject().toString());
                filterModel.setIcon_name(entry.objectForKey("icon_name").toJavaObject().toString());
                String locktype = entry.objectForKey("locktype").toJavaObject().toString();
                // An empty or "0" locktype keeps the default of 0. For example, "2" gives lock
                // type 2, while a non-numeric value throws NumberFormatException out of the
                // method.
                if (null != locktype && locktype.length() != 0 && !locktype.equals("0")) {
                    filterModel.setMlocktype(Integer.valueOf(locktype));
                }
                filterdata.add(filterModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return filterdata;
    }
}
