/*
 * Fills WonderfulPreViewActivity's parameter field from its launching Intent. inject obtains
 * ARouter's SerializationService, reads the "parameter" string extra and parses it into a
 * WonderfulParam. The type comes from an anonymous TypeWrapper. Without a SerializationService it
 * only logs an error, so parameter is left unassigned.
 */
package com.garrario.module_publish.activity.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.param.WonderfulParam;

public class WonderfulPreViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WonderfulPreViewActivity substitute = (WonderfulPreViewActivity)target;
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<WonderfulParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'WonderfulPreViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
