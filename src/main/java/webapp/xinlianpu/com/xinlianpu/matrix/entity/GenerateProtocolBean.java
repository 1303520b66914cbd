package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * Answer of generating a meeting protocol (nothing of it is read; the protocol is fetched again).
 */
public class GenerateProtocolBean {
}
