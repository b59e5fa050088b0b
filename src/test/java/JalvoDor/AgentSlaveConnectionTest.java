package JalvoDor;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrineVel.CxContext;
import PrineVel.CxLogging;

/**
 * The master agent reads what its slave process prints and logs it message by message.
 */
class AgentSlaveConnectionTest {

    @TempDir
    Path dir;

    // the agent and the connection are made without their constructors, which start a whole agent
    @SuppressWarnings("unchecked")
    static <T> T allocate(Class<T> c) throws Exception {
        Constructor<Object> base = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
            .newConstructorForSerialization(c, base);
        return (T)ctor.newInstance();
    }

    static void setStatic(String name, Object value) throws Exception {
        Field f = AppEnd.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    void theLastMessageOfASlaveThatEndsIsLogged() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "");
        CxContext.setGlobalConfig(Files.write(dir.resolve("ECHO.cfg"),
            "[ConnectorAgent ECHO]\nJvmMaxNativeStackSize = 1m\n".getBytes()).toString());
        // a stand-alone agent, as AppEnd holds it after reading its command line
        AppEndConfig config = AppEndConfig.getConfig();
        config.setConfigProp("ConnectorName", "ECHO");
        config.setConfigProp("RepositoryDirectory", dir.toString());
        setStatic("appEndConfig", config);
        setStatic("savedArgsForSlave", new String[4]);
        AppEnd.theEnd = allocate(AppEnd.class);

        StringBuilder logged = new StringBuilder();
        CxLogging log = CxContext.log;
        CxContext.log = new CxLogging() {
            public void logFormattedMsg(String msg) { logged.append(msg).append('\n'); }
        };
        // the slave gets this product folder, finds no message file there, says so and ends
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        try {
            AgentSlaveConnection slave = allocate(AgentSlaveConnection.class);
            assertThrows(AgentSlaveConnectionException.class, slave::spawnSlaveProcess);
        } finally {
            System.setProperty("user.home", home);
            CxContext.log = log;
        }
        assertTrue(logged.toString().contains("Message key 12"), logged.toString());
    }
}
