/*
 * Fills the activity's parameter field from the launching intent by parsing the "parameter" string
 * extra into a ZiXuType through ARouter's SerializationService. The service is looked up again on
 * each inject call. When no service is registered, the field is left as it was and an error is
 * logged.
 */
package com.garrario.module_news.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_news.entity.ZiXuType;

public class ZiXuNavManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZiXuNavManagerActivity substitute = (ZiXuNavManagerActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic ZiXuType type, so parseObject gets
      // the full target type rather than a raw class.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<ZiXuType>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ZiXuNavManagerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
