/*
 * Fills LiveSoonListActivity's two injected fields from its Intent. status takes the int extra
 * "status" and falls back to the field's current value when the extra is absent. parameter is
 * parsed from the "parameter" string extra into an OrgParam by ARouter's SerializationService,
 * which is looked up on each call. Without that service, parameter keeps its value and an error is
 * logged.
 */
package com.garrario.module_live.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class LiveSoonListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveSoonListActivity substitute = (LiveSoonListActivity)target;
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'LiveSoonListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
