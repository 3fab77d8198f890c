/*
 * Copies the "noticeId" string extra from the launching Intent straight into
 * NoticeDetailActivity's noticeId field, without a parser. A missing extra leaves the field null.
 */
package com.garrario.module_publish.activity.notice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeDetailActivity substitute = (NoticeDetailActivity)target;
    substitute.noticeId = substitute.getIntent().getStringExtra("noticeId");
  }
}
