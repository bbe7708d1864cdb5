/*
 * 代役（stand-in）：Web API とファイルサーバー（FTP）の置き換えを、最初のテストの前に起動する
 * JUnit の RunListener（surefire に登録）。どちらもテストの JVM と一緒に終わる。
 * ・HTTPS 127.0.0.1:443：ApiStub
 * ・FTP 127.0.0.1:21：Apache FtpServer。CommonUtil のログインで、ホームは target/stub-ftp、
 *   /app/files/{migration,usage,inquiry}/ を持ち、MLST に答える
 * コード中のホスト名は stubs/hosts（-Djdk.net.hosts.file）でこのマシンに向く。
 */
package stubs;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.util.List;

public class StubServers extends RunListener {

	/** サーバーが書くファイルの置き場所 */
	public static final File LOG_DIR = new File("target/stub-server");
	public static final File FTP_HOME = new File("target/stub-ftp");

	private static boolean s_started = false;

	@Override
	public void testRunStarted(Description description) throws Exception {
		start();
	}

	public static synchronized void start() throws Exception {
		if (s_started) {
			return;
		}
		new ApiStub(LOG_DIR).start(new File(System.getProperty("javax.net.ssl.trustStore")),
				System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());

		for (String dir : new String[]{"migration", "usage", "inquiry"}) {
			new File(FTP_HOME, "app/files/" + dir).mkdirs();
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("FTP_USER_PLACEHOLDER");
		user.setPassword("FTP_PASSWORD_PLACEHOLDER");
		user.setHomeDirectory(FTP_HOME.getAbsolutePath());
		user.setAuthorities(List.<Authority>of(new WritePermission()));
		factory.getUserManager().save(user);
		factory.createServer().start();

		s_started = true;
	}
}
