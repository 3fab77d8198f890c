/*
 * Fills LiveSearchActivity.parameter from the launching Intent. ARouter's SerializationService
 * parses the "parameter" string extra into an OrgParam, and TypeWrapper supplies the full generic
 * type. When no SerializationService is registered, the field keeps its current value and only an
 * error is logged.
 */
package com.garrario.module_live.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class LiveSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and kept in this field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveSearchActivity substitute = (LiveSearchActivity)target;
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'LiveSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
