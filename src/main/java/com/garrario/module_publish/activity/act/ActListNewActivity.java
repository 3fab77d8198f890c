package com.garrario.module_publish.activity.act;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The same page under the path the home menu opens, titled by the menu entry.
 */
@Route(path = "/publish/act_list_new")
public class ActListNewActivity extends ActListActivity {
}
