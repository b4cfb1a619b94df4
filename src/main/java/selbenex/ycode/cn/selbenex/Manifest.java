/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package selbenex.ycode.cn.selbenex;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "selbenex.ycode.cn.selbenex.permission.JPUSH_MESSAGE";
  }
}
