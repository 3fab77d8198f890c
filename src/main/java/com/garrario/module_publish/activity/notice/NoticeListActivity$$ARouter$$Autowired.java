/*
 * Fills NoticeListActivity's parameter field by reading the "parameter" string extra from the
 * Intent and parsing it into an OrgParam through the router's SerializationService. When that
 * service is missing, only an error is logged and the field stays null, which requestList would
 * then dereference.
 */
package com.garrario.module_publish.activity.notice;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class NoticeListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeListActivity substitute = (NoticeListActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic OrgParam type for the parser.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NoticeListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
