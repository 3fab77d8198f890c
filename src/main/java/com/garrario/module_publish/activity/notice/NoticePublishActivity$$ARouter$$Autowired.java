/*
 * Turns the string extra "parameter" into the CommunityBean field of the target activity when
 * ARouter injects into it, using ARouter's JSON SerializationService.
 */
package com.garrario.module_publish.activity.notice;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.community.CommunityBean;

public class NoticePublishActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so the last lookup is what this object keeps.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticePublishActivity substitute = (NoticePublishActivity)target;
    if (serializationService != null) {
      // The extra must hold a serialized CommunityBean string, because parsing uses the generic
      // type captured by the anonymous TypeWrapper.
      substitute.parameter = (CommunityBean) serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<CommunityBean>(){}.getType());
    } else {
      // With no SerializationService registered, parameter is left unchanged and only this log
      // line records why.
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NoticePublishActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
