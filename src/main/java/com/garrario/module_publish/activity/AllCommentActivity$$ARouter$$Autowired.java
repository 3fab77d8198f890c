/*
 * Copies the "detailsId" and "state" string extras from the launching intent into an
 * AllCommentActivity's fields. inject must be given that activity, since the cast fails for any
 * other object, and either field becomes null when its extra is absent.
 */
package com.garrario.module_publish.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllCommentActivity substitute = (AllCommentActivity)target;
    substitute.detailsId = substitute.getIntent().getStringExtra("detailsId");
    substitute.state = substitute.getIntent().getStringExtra("state");
  }
}
