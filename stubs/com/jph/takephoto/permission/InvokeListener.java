/* Stand-in for the TakePhoto library (not served): asked before each call on the TakePhoto proxy;
   answers whether the call may run now (usually through PermissionManager.checkPermission). */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
