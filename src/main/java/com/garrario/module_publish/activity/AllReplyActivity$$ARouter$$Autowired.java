/*
 * Fills an AllReplyActivity's commentBean and state from its launching intent, with commentBean
 * arriving as a serialized string.
 */
package com.garrario.module_publish.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.comment.CommentBean;

public class AllReplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllReplyActivity substitute = (AllReplyActivity)target;
    // Without a SerializationService registered with ARouter, commentBean is left unset and an
    // error is logged, but state is still read as a plain string.
    if (null != serializationService) {
      substitute.commentBean = serializationService.parseObject(substitute.getIntent().getStringExtra("commentBean"), new TypeWrapper<CommentBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'commentBean' in class 'AllReplyActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.state = substitute.getIntent().getStringExtra("state");
  }
}
