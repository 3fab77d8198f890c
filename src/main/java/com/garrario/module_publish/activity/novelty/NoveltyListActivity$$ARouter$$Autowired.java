/*
 * Fills the activity's parameter field from the launching intent. inject looks up a
 * SerializationService through ARouter; if one exists, it parses the "parameter" string extra into
 * an OrgParam. If none exists, it logs an error and leaves the field unset.
 */
package com.garrario.module_publish.activity.novelty;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class NoveltyListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoveltyListActivity substitute = (NoveltyListActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass supplies OrgParam as the target type for parsing.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NoveltyListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
