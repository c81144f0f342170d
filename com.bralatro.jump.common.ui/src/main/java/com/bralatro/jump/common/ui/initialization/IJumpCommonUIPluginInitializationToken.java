package com.bralatro.jump.common.ui.initialization;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

/**
    Token handed out during the initialization phase; identifies the plug-in that owns it.
 */
public interface IJumpCommonUIPluginInitializationToken {
    /**
     * Returns the plug-in this token was issued to, so callers can check which plug-in owns it.
     */
    public AbstractJumpCommonUIPlugin getOwnerPlugin();
}
