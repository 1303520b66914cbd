package webapp.xinlianpu.com.xinlianpu.dan.entity;

/**
 * 评估界面
 */
public class EvaluateBean {
}
