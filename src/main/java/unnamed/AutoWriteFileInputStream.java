/*
 * Wraps an input stream so that each byte returned by read is also copied into a file output
 * stream, letting data be saved while it is consumed. Both read forms read from the source first
 * and then write only the bytes actually returned. Write failures are logged and swallowed, so the
 * reader still gets its data. close shuts both streams; available, mark, reset and skip go
 * straight to the source, so skipped bytes never reach the file.
 */
package unnamed;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AutoWriteFileInputStream extends InputStream
{
	private InputStream source;

	private FileOutputStream sink;

	public AutoWriteFileInputStream(InputStream source, FileOutputStream sink)
	{
		this.source = source;
		this.sink = sink;
	}

	/**
	 *从输入流中最多读取len个字符的数据，并且将读取到的内容存储到缓冲区 buffer中
	 */
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
	{
		if (source == null)
		{
			throw new NullPointerException();
		}
		int readCount = source.read(buffer, byteOffset, byteCount);
		try
		{
			// The source returns -1 at end of stream and may return 0, so only a positive count is
			// copied, starting at the same offset the source filled.
			if (sink != null && readCount > 0)
			{
				sink.write(buffer, byteOffset, readCount);
			}
		}
		catch (Exception e)
		{
			Log.e("AutoWriteFileInputStream", "fail when write to outputstream");
		}
		return readCount;
	}

	/**
	 * 从输入流中读取数据读入到buffer缓冲区中。最多读取buffer.lenght个字符
	 */
	@Override
	public int read(byte[] buffer) throws IOException
	{
		return read(buffer, 0, buffer.length);
	}

	/**
	 *读取输入流中的第一关个字符，并将其作为整数返回
	 */
	@Override
	public int read() throws IOException
	{
		int readChar = source.read();
		try
		{
			if (sink != null && readChar >= 0)
			{
				sink.write(readChar);
			}
		}
		catch (Exception e)
		{
			Log.e("AutoWriteFileInputStream", "fail when write to outputstream");
		}
		return readChar;
	}

	/**
	 * 返回此输入流可读取的字节数(估计)
	 */
	@Override
	public int available() throws IOException
	{
		return source.available();
	}

	/**
	 *关闭此输入流并释放与该流关联的所有系统资源
	 */
	@Override
	public void close() throws IOException
	{
		source.close();
		try
		{
			if (sink != null)
			{
				sink.close();
			}
		}
		catch (Exception e)
		{
			Log.e("AutoWriteFileInputStream", "fail to close outputstream");
		}
	}

	/**
	 *在此输入流进行标记
	 */
	@Override
	public void mark(int readlimit)
	{
		source.mark(readlimit);
	}

	/**
	 *测试此输入流是否支持 markt 和 reset 方法。
	 */
	@Override
	public boolean markSupported()
	{
		return source.markSupported();
	}

	/**
	 * 将此流重新定位到最后一次对此流调用mark方法时的位置。
	 */
	@Override
	public synchronized void reset() throws IOException
	{
		// Bytes read again after a reset are written to the file a second time.
		source.reset();
	}

	/**
	 *跳过n个字符
	 */
	@Override
	public long skip(long n) throws IOException
	{
		return source.skip(n);
	}

}
