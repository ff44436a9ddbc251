/*
 * Gson type token capturing ArrayList<NTbkItemBean> for generic deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.telnovan.huangmei.entity.NTbkItemBean;

import java.util.ArrayList;

public class NTbkItemListToken extends TypeToken<ArrayList<NTbkItemBean>> {
    }
