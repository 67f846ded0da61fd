import java.io.File;

import org.dom4j.io.SAXReader;

import com.melvozo.logging.AWDLogConfiguration;
import com.melvozo.logging.Logged;

/**
 * Sets up logging from the XML file named on the command line, then traces, logs and times one
 * method through the proxies that Logged gives a subclass.
 */
public class Example extends Logged {

	public static void main(String[] args) throws Exception {
		new AWDLogConfiguration().configureLogging(new SAXReader().read(new File(args[0])).getRootElement());
		new Example().add(2, 3);
	}

	int add(int a, int b) throws InterruptedException {
		methods_Major().enter("add", Integer.valueOf(a), Integer.valueOf(b));
		debug().log("add", "adding {0} and {1}", Integer.valueOf(a), Integer.valueOf(b));
		long start = performance().getPerformanceTime();
		Thread.sleep(20);
		performance().logPerformance("add", "sleep", start, performance().getPerformanceTime());
		int sum = a + b;
		warning().log("add", "sum is {0}", Integer.valueOf(sum));
		methods_Major().exit("add", new Object[] { Integer.valueOf(a), Integer.valueOf(b) }, Integer.valueOf(sum));
		return sum;
	}
}
